package com.pelratec.dhanofficialapp.Model;

import java.util.List;

/**
 * The notices of the notice board.
 */
public class NoticeResponse {
    private List<NoticeBoardModel> noticeBoardModelList;

    public List<NoticeBoardModel> getNoticeBoardModelList() {
        return noticeBoardModelList;
    }
}
