/*
 * Wires three settings entries to the screens they open, through one helper that attaches a click
 * listener starting a given activity. Adding an entry takes one more call with a view id and an
 * activity class.
 */
package com.pelratec.dhanofficialapp.Activitys.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelratec.dhanofficialapp.Activitys.Forgot.ForgotMpinActivity;
import com.pelratec.dhanofficialapp.Activitys.MpinActivity;
import com.pelratec.dhanofficialapp.Activitys.RefferelActivity;
import com.pelratec.dhanofficialapp.R;

/**
 * Entries for the MPIN, inviting a friend and a forgotten MPIN.
 */
public class SettingsFragment extends Fragment {

    public SettingsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        open(view.findViewById(R.id.mpin), MpinActivity.class);
        open(view.findViewById(R.id.invite_friend), RefferelActivity.class);
        open(view.findViewById(R.id.forgot_mpin), ForgotMpinActivity.class);
        return view;
    }

    /**
     * The listener captures screen, which is effectively final, so each entry keeps its own
     * target. Each view id must exist in fragment_settings, or findViewById returns null and
     * setOnClickListener throws.
     */
    private void open(View entry, Class<?> screen) {
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), screen));
            }
        });
    }
}
