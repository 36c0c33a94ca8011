/*
 * Keeps the logged-in user's LoginBean.DataBean as Gson JSON under "USER_INFO" in the "sp_common"
 * preferences, with the user's name beside it; the single instance comes from a holder class
 * loaded on first getInstance.
 */
package com.elnetra.study.util;

import com.google.gson.Gson;
import com.elnetra.study.model.bean.LoginBean;

public class UserSession {

    private UserSession(){}
    public static UserSession getInstance(){
        return InstanceHolder.INSTANCE;
    }



    private static class InstanceHolder{
        private static UserSession INSTANCE = new UserSession();
    }

    public void saveUserInfo(LoginBean.DataBean dataInfo){
        if(dataInfo != null){
            PrefsHelper.putCommonValueApp("USER_INFO",new Gson().toJson(dataInfo));
            // SplashActivity routes a stored login to the main screen by this name.
            PrefsHelper.putCommonValueApp("user_name", dataInfo.getName());
        }
    }
    public LoginBean.DataBean getUserInfo(){
        // With nothing stored, the empty default makes Gson return null, so callers get null when
        // logged out.
        LoginBean.DataBean dataInfo = new Gson().fromJson((String)PrefsHelper.getCommonValueApp("USER_INFO",""), LoginBean.DataBean.class);
        return dataInfo;
    }
    public void clearUserInfo(){
        PrefsHelper.removeCommonValueApp("USER_INFO");
        PrefsHelper.removeCommonValueApp("user_name");
        // Also points per-user preferences back at the default "sp_user" file.
        PrefsHelper.userPrefsName = "sp_user";
    }
}
