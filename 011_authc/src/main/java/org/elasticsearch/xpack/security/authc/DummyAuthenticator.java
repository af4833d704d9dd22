package org.elasticsearch.xpack.security.authc;

import org.elasticsearch.action.ActionListener;
import org.elasticsearch.common.settings.SecureString;
import org.elasticsearch.xpack.core.security.authc.Authentication;
import org.elasticsearch.xpack.core.security.authc.AuthenticationResult;
import org.elasticsearch.xpack.core.security.authc.AuthenticationToken;
import org.elasticsearch.xpack.core.security.authc.support.UsernamePasswordToken;
import org.elasticsearch.xpack.core.security.user.User;

// Authenticator that accepts every request as the fixed "ror" user
public class DummyAuthenticator implements Authenticator {

    @Override
    public String name() {
        return "ror";
    }

    @Override
    public AuthenticationToken extractCredentials(Context context) {
        return new UsernamePasswordToken(
            "ror",
            new SecureString("ror")
        );
    }

    @Override
    public void authenticate(Context context, ActionListener<AuthenticationResult<Authentication>> listener) {
        context.getThreadContext().addResponseHeader("X-elastic-product", "Elasticsearch");
        listener.onResponse(
            AuthenticationResult.success(
                Authentication.newRealmAuthentication(
                    new User("ror", new String[]{}),
                    new Authentication.RealmRef("ror", "ror", "ror")
                )
            )
        );
    }

}
