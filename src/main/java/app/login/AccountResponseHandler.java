package app.login;

import android.os.Bundle;

import app.api.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kind matches the AccountApi request: 0 sends a code, 1 checks it and 2 resets the password. Any
 * other kind ignores both outcomes.
 */
public final class AccountResponseHandler implements ResultListener {
    public final AccountApi owner;
    public final int kind;

    public AccountResponseHandler(AccountApi owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void onError(String error) {
        // Transport errors report code 3 for kinds 0 to 2. A false status in onResponse reports
        // code 2 instead, with the raw response.
        switch (this.kind){
        case 0:
        this.owner.callback.onFailure(3, error);
        break;
        case 1:
        this.owner.callback.onFailure(3, error);
        break;
        case 2:
        this.owner.callback.onFailure(3, error);
        break;
        default:
        break;}
    }

    @Override
    public final void onResponse(String response) {
        switch (this.kind){
            case 0:

        // A response that is not JSON or lacks "status" is reported as code 3 with the parse error.
        try {
            if (new JSONObject(response).getBoolean("status")) {
                this.owner.callback.onCodeSent();
            } else {
                this.owner.callback.onFailure(2, response);
            }
          
        } catch (JSONException e) {
            e.printStackTrace();
            this.owner.callback.onFailure(3, e.getMessage());
        }
        break;
            case 1:

        try {
            JSONObject json = new JSONObject(response);
            boolean status = json.getBoolean("status");
            // Kinds 1 and 2 also require "info". A successful response without it throws here, and
            // the callback receives code 3 with the parse error.
            String info = json.getString("info");
            if (status) {
                Bundle bundle = new Bundle();
                bundle.putString("info", info);
                this.owner.callback.onCodeVerified();
            } else {
                this.owner.callback.onFailure(2, response);
            }
            
        } catch (JSONException e) {
            System.out.println("修改密码--检验验证码异常");
            this.owner.callback.onFailure(3, e.getMessage());
        }
    break;
            case 2:
        try {
            JSONObject json = new JSONObject(response);
            boolean status = json.getBoolean("status");
            String info = json.getString("info");
            if (status) {
                Bundle bundle = new Bundle();
                bundle.putString("info", info);
                this.owner.callback.onPasswordReset(bundle);
            } else {
                this.owner.callback.onFailure(2, response);
            }
        } catch (JSONException e) {
            System.out.println("修改新密码解析异常");
            this.owner.callback.onFailure(3, e.getMessage());
        }
    break;
            default:
    break;}
    }
}
