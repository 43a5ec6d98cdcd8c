/*
 * Stores, reads and removes one string in the app's default shared preferences under a single
 * fixed key, using one editor made at construction for all writes.
 */
package com.RALVATRO.BusinessObject;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelperDemo {

	private final   SharedPreferences mPrefs;
	private String PREF_Key="Key";

	SharedPreferences.Editor mEditor;

	public PreferenceHelperDemo(Context context)
	{
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mEditor = mPrefs.edit();
	}

	/**
	 * Returns null when nothing has been stored.
	 */
	public String getKey()
	{return mPrefs.getString(PREF_Key, null);}

	public void setKey(String key)
	{
		mEditor.putString(PREF_Key, key);
		mEditor.apply();
		mEditor.commit();
	}

	public void clearKey()
	{
		mEditor.remove(PREF_Key);
		mEditor.commit();
	}
}
