package com.pelratec.dhanofficialapp.Model;

/**
 * The minimum points that one add-funds request takes.
 */
public class PointModel {
    private String add_point;

    public String getAdd_point() {
        return add_point;
    }
}
