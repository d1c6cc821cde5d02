package com.talrero.parafaithhlibrary.game;

import android.content.Context;

import com.talrero.parafaithhlibrary.framework.PreferencesHandler;

/**
 * The game machine this device is set up as, from the game-machine settings (MACHINEID).
 */
public class GameMachine {
	private String machineId;

	public GameMachine(Context context) throws PreferencesHandler.SavePreferencesException {
		machineId = new PreferencesHandler(context).getSharedPreferenceValue(PreferencesHandler.MACHINEID);
	}

	public String getMachineId() {
		return machineId;
	}
}
