/*
 * Inflates a fixed layout; the fragment keeps no state and loads no data.
 */
package com.pelratec.dhanofficialapp.Activitys.HowtoPlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelratec.dhanofficialapp.R;

/**
 * The how-to-play text.
 */
public class HowtoPlayFragment extends Fragment {

    public HowtoPlayFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_howto_play, container, false);
    }
}
