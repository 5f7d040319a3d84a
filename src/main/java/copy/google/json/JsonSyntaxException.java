package copy.google.json;

public class JsonSyntaxException extends RuntimeException {
    public JsonSyntaxException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
