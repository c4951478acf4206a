// Stand-in for the remote config client's error.
package remoteconfig.exception;

public class ConfigException extends Exception {
    private final String errorMessage;

    public ConfigException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
