// Stand-in for ThinkingData's Cocos Creator bridge (CocosCreatorProxyApi): sConfig, the JSON
// configuration the game's scripts start ThinkingData with; "{}" until they give one.
package com.cocos.game;

public class CocosCreatorProxyApi {
    public static String sConfig = "{}";
}
