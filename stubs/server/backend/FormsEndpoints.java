package backend;

/** The endpoints of appointment and reservation. */
class FormsEndpoints {

    void register(final BackendServer server) {
    }
}
