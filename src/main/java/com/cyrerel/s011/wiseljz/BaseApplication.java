/*
 * Sets up the process at launch and holds the current user. onCreate starts the Baidu map SDK with
 * BD09LL coordinates, calls CrashHandler.getInstance, and restores the user from JSON stored
 * through SPTool under the "user" key. setUser changes the static field and writes it back to
 * storage, so the next launch reads the same user.
 */
package com.cyrerel.s011.wiseljz;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.util.CrashHandler;
import com.cyrerel.s011.wiseljz.util.SPTool;

public class BaseApplication extends Application {
    private static User user;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // 异常处理
        CrashHandler.getInstance();

        try {
            // When nothing is stored, Gson returns null and user stays null; a parse error is
            // printed and user keeps its old value.
            user = new Gson().fromJson(SPTool.get(this, "user"), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static User getUser_2() {
        return user;
    }

    public static void setUser(Context context,User user) {
        BaseApplication.user = user;
        saveUser(context,user);
    }

    public static void saveUser(Context context, User usr){
        try {
            SPTool.save(context,"user",new Gson().toJson(usr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
