package gov.va.med.pcmm.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.LogManager;

/**
 * ServletContextListener that shuts down log4j when the servlet context is destroyed.
 */
public class Log4jWatchdogShutdownListener implements ServletContextListener
{
    /** Nothing to do. */
    public void contextInitialized(ServletContextEvent sce)
    {
    }

    /**
     * This app is going away; shut down log4j.
     */
    public void contextDestroyed(ServletContextEvent sce)
    {
        // Closes and removes all log4j appenders so open log files are released when the
        // application is undeployed.
        LogManager.shutdown();
    }
}
