// Stand-in for the host application: it loads the plug-in's Spring components and serves its REST resources.
package host;

import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.apache.shiro.web.env.EnvironmentLoaderListener;
import org.apache.shiro.web.jaxrs.ShiroFeature;
import org.apache.shiro.web.servlet.ShiroFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;
import org.glassfish.jersey.servlet.ServletContainer;
import org.sonatype.nexus.blobstore.api.BlobStoreManager;
import org.sonatype.nexus.common.app.ApplicationVersion;
import org.sonatype.nexus.rest.Resource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts the plug-in in a community edition host on the port given by the system property "port" (8081).
 */
public final class StandInHost
{
  private StandInHost() {
  }

  public static Server start(final int port, final ApplicationVersion applicationVersion,
                             final BlobStoreManager blobStoreManager) throws Exception
  {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    context.getBeanFactory().registerSingleton("applicationVersion", applicationVersion);
    context.getBeanFactory().registerSingleton("blobStoreManager", blobStoreManager);
    context.scan("com.telralix.nexus");
    context.refresh();

    ResourceConfig config = new ResourceConfig(JacksonFeature.class, ShiroFeature.class)
        .property(ServerProperties.BV_SEND_ERROR_IN_RESPONSE, true)
        .register(new MessageMapper());
    context.getBeansOfType(Resource.class).values().forEach(config::register);

    ServletContextHandler handler = new ServletContextHandler();
    handler.addEventListener(new EnvironmentLoaderListener());
    handler.addFilter(ShiroFilter.class, "/*", EnumSet.allOf(DispatcherType.class));
    handler.addServlet(new ServletHolder(new ServletContainer(config)), "/*");
    Server server = new Server(port);
    server.setHandler(handler);
    server.start();
    return server;
  }

  /**
   * Answers an exception's message as the body when its response has none.
   */
  private static final class MessageMapper
      implements ExceptionMapper<WebApplicationException>
  {
    @Override
    public Response toResponse(final WebApplicationException exception) {
      Response response = exception.getResponse();
      return response.hasEntity() ? response
          : Response.fromResponse(response).entity(exception.getMessage()).type(MediaType.TEXT_PLAIN).build();
    }
  }

  public static void main(final String[] args) throws Exception {
    start(Integer.getInteger("port", 8081), () -> "COMMUNITY", new BlobStoreManager()).join();
  }
}
