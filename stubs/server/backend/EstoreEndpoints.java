package backend;

/** The endpoints of the e-store and hotel booking. */
class EstoreEndpoints {

    void register(final BackendServer server) {
    }
}
