/*
 * One LINE API operation run with a given access token.
 */
package galvenia;

import app.social.ApiResponse;

import authmodel.AccessTokenData;

public interface LineApiCall {
    ApiResponse execute(AccessTokenData token);
}
