package com.cyrefen.android.screens.soundprofile.view;

import android.widget.SeekBar;

/**
 * A seek bar listener that does nothing, so callers override only the callbacks they need.
 */
public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Not abstract, so it can also be set as it is to ignore every event.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
