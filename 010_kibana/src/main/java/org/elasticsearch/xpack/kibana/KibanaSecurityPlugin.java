/*
 * Registers five implicit-privilege providers with Elasticsearch security by exposing one fixed
 * list through the security extension hook.
 */
package org.elasticsearch.xpack.kibana;

import java.util.List;

import org.elasticsearch.plugins.Plugin;
import org.elasticsearch.xpack.core.security.SecurityExtension;
import org.elasticsearch.xpack.core.security.authz.privilege.ImplicitPrivilegesProvider;

public class KibanaSecurityPlugin extends Plugin implements SecurityExtension {

    /**
     * Built once when the class loads and immutable through List.of, so each call shares the same
     * instances in this order.
     */
    private static final List<ImplicitPrivilegesProvider> PROVIDERS = List.of(
        new KibanaAlertsImplicitPrivilegesProvider(),
        new KibanaCasesImplicitPrivilegesProvider(),
        new KibanaWorkflowsImplicitPrivilegesProvider(),
        new KibanaNightshiftImplicitPrivilegesProvider(),
        new ElasticAiIndexImplicitPrivilegesProvider()
    );

    @Override
    public List<ImplicitPrivilegesProvider> getImplicitPrivilegesProviders(SecurityComponents components) {
        // The components argument is ignored.
        return PROVIDERS;
    }
}
