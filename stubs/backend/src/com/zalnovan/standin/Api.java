package com.zalnovan.standin;

/** One part's endpoints of the backend stand-in; listed in BackendStandIn.APIS. */
public interface Api {
    void routes(Routes r);
}
