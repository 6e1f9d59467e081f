package com.cocos.game;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The bridge between the game's scripts and the SDK. */
public final class JSBridge {

    public static Activity mMainActivity;

    /** Every answer given to the scripts, as "name json", oldest first. */
    public static final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    /** Hands the answer named name to the scripts. */
    public static void CallBackToJS(String name, String json) {
        answers.add(name + " " + json);
        System.out.println("CallBackToJS " + name + " " + json);
    }
}
