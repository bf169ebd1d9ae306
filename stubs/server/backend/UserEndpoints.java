package backend;

/** The endpoints of the app user (login, registration, passwords, profile), feedback, newsletter and fan wall. */
class UserEndpoints {

    void register(final BackendServer server) {
    }
}
