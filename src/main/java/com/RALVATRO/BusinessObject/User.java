/*
 * Keeps the signed-in user's profile and login flag in a private shared-preferences file named
 * userSession, and reads each field back with a fallback when it is unset. One of the crateUser
 * overloads stores either the full profile or only an id. Both set the login flag. clearUser
 * empties the whole file, which also turns isLogin back to false and drops the stored time
 * difference.
 */
package com.RALVATRO.BusinessObject;

import android.content.Context;
import android.content.SharedPreferences;

public class User {

	private static final String STAFF_ID = "staffId";
	private static final String USER_ID = "userId";
	private static final String FULL_NAME = "full_name";
	private static final String IS_LOGIN = "is_login";
	private static final String MOBILE = "mobile";
	private static final String DEPARTMENT = "department";
	private static final String DESIGNATION = "designation";
	private static final String GROUP = "group";
	private static final String COMPANY = "company";
	private static final String Time_DF_Min="time_difference_min";

	SharedPreferences sharedpreferences;
	Context context;
	SharedPreferences.Editor editor;


	public User(Context context) {
		this.context = context;
		// The mode flags are ORed into one int, and the file stays private to this app.
		this.sharedpreferences = this.context.getSharedPreferences("userSession",  Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		this.editor = this.sharedpreferences.edit();
	}

	/**
	 * All fields and the login flag go into one batch, and commit writes it synchronously before
	 * returning.
	 */
	public void crateUser(String userId, int staffId, String full_name, String mobile, String department, String group, String designation, String company){
		this.editor.putString(USER_ID,userId);
		this.editor.putInt(STAFF_ID, staffId);
		this.editor.putString(FULL_NAME, full_name);
		this.editor.putString(MOBILE, mobile);
		this.editor.putString(DEPARTMENT, department);
		this.editor.putString(GROUP, group);
		this.editor.putString(DESIGNATION, designation);
		this.editor.putString(COMPANY, company);
		this.editor.putBoolean(IS_LOGIN, true);
		this.editor.commit();


	}

	/**
	 * Only the id and the login flag are set, so profile fields keep any values an earlier call
	 * stored, or stay unset.
	 */
	public void crateUser(String srId){
		this.editor.putString(USER_ID,srId);
		this.editor.putBoolean(IS_LOGIN, true);
		this.editor.commit();


	}

	public void setKeyTimeStatus(String timeDifference_Min)
	{
		this.editor.putString(Time_DF_Min,timeDifference_Min);
		this.editor.commit();

	}

	public String getTime_DF_Min(){
		return sharedpreferences.getString(Time_DF_Min, null);}

	public String getUserId(){

		// An unset id gives an empty string, while the other string getters give null and
		// getStaffId gives 0.
		return sharedpreferences.getString(USER_ID, "");
	}


	public int getStaffId(){

		return sharedpreferences.getInt(STAFF_ID, 0);
	}

	public  String getFullName(){

		return sharedpreferences.getString(FULL_NAME, null);

	}
	public  String getMobile(){


		return sharedpreferences.getString(MOBILE, null);
	}


	public  String getDepartment(){


		return sharedpreferences.getString(DEPARTMENT, null);
	}
	public  String getDESIGNATION(){


		return sharedpreferences.getString(DESIGNATION, null);
	}
	public  String getGroup(){


		return sharedpreferences.getString(GROUP, null);
	}
	public  String getCompany(){


		return sharedpreferences.getString(COMPANY, null);
	}


	public void clearUser(){
		editor.clear();
		editor.commit();
	}

	public boolean isLogin(){
		return sharedpreferences.getBoolean(IS_LOGIN, false);
	}


}
