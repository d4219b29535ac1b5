package org.velreren.video.router.router;

import java.util.Map;

/**
 * Fills ActivityRouter's route table (url pattern to activity class name) once at start.
 */
public interface IRouterTableInitializer {

    void initRouterTable(Map<String, String> routerTable);
}
