/*
 * Carries one string payload and an action code, and when run passes the payload to the matching
 * MiYaSdk call: invite, share, pay, game-info report or event post.
 */
package com.cocos.game;

public final class MiYaActionRunnable implements Runnable {

    public final String data;
    public final int actionType;

    public MiYaActionRunnable(String data, int actionType) {
        this.actionType = actionType;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                MiYaSdk.getInstance().invite(this.data);
                break;
            case 1:
                MiYaSdk.getInstance().share(this.data);
                break;
            case 2:
                MiYaSdk.getInstance().pay(this.data);
                break;
            case 3:
                MiYaSdk.getInstance().reportGameInfo(this.data);
                break;
            case 4:
                MiYaSdk.getInstance().postEvent(this.data);
                break;
            // Every actionType outside 0 to 4, negatives included, falls here and copies the data
            // to the clipboard.
            default:
                MiYaSdk.getInstance().copyToClipboard(this.data);
                break;
        }
    }
}
