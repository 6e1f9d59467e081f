package app.social;

import com.linecorp.linesdk.LineApiError;

/**
 * The result of a LINE API call: its data on success, otherwise the code and the error.
 */
public final class ApiResponse {
    public final ResponseCode responseCode;
    public final Object data;
    public final LineApiError errorData;

    private ApiResponse(ResponseCode responseCode, Object data, LineApiError errorData) {
        this.responseCode = responseCode;
        this.data = data;
        this.errorData = errorData;
    }

    public static ApiResponse success(Object data) {
        return new ApiResponse(ResponseCode.SUCCESS, data, null);
    }

    public static ApiResponse error(ResponseCode code, LineApiError error) {
        return new ApiResponse(code, null, error);
    }

    public boolean isSuccess() {
        return responseCode == ResponseCode.SUCCESS;
    }

    public Object getData() {
        return data;
    }
}
