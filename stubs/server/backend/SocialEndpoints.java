package backend;

/** The endpoints of tell a friend and the social pages. */
class SocialEndpoints {

    void register(final BackendServer server) {
    }
}
