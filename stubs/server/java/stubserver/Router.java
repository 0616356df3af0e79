// Stands in for the app's REST server: maps method + path (with {name} segments) to a handler.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Router {
    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    private final List<Object[]> routes = new ArrayList<>();

    /** The pattern may carry the query of an Api constant; only its path counts. */
    public Router add(String method, String pattern, Handler handler) {
        routes.add(new Object[]{method, pattern.split("\\?")[0].split("/"), handler});
        return this;
    }

    Reply route(Request r) throws Exception {
        String[] path = r.path.split("/");
        for (Object[] route : routes) {
            String[] pattern = (String[]) route[1];
            if (!route[0].equals(r.method) || pattern.length != path.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < path.length && match; i++) {
                if (pattern[i].startsWith("{")) vars.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
                else match = pattern[i].equals(path[i]);
            }
            if (match) {
                r.vars.putAll(vars);
                return ((Handler) route[2]).handle(r);
            }
        }
        return Reply.status(404, "接口不存在");
    }
}
