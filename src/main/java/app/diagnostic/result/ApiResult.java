/*
 * One entry of the error-code catalogue (ErrorCodes): numeric code, constant name and message.
 */
package app.diagnostic.result;

public class ApiResult {

    private final int code;
    private final String name;
    private final String message;

    public ApiResult(int code, String name, String message) {
        this.code = code;
        this.name = name;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /** The code as decimal text, e.g. "1000200", as the online services send it. */
    public String getCodeString() {
        return String.valueOf(code);
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + name;
    }
}
