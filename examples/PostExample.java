import app.net.request.HttpExecutor;
import app.net.request.api.http.builder.RequestBuilder;
import app.net.request.api.http.model.ResponseWrapper;

/**
 * Posts the form field greeting=hello to the URL given on the command line and prints the
 * response.
 */
public class PostExample {

    public static void main(String[] args) {
        // args[0] is the target URL; with no argument this throws ArrayIndexOutOfBoundsException
        // before any request is built.
        RequestBuilder request = new HttpExecutor().post(args[0]);
        request.addParam("greeting", "hello");
        ResponseWrapper<String, RequestBuilder> response = request.getStringResponse();
        // A non-null error means failure; code and message then hold the HTTP status if a response
        // came.
        if (response.error != null) {
            System.out.println("failed: " + response.code + " " + response.message);
        } else {
            System.out.println(response.code + " " + response.data);
        }
    }
}
