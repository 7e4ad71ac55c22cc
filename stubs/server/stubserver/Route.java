package stubserver;

/** One endpoint of the stand-in server. */
public interface Route {
    Reply handle(Req req) throws Exception;
}
