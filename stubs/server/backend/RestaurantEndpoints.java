package backend;

/** The endpoints of restaurant ordering. */
class RestaurantEndpoints {

    void register(final BackendServer server) {
    }
}
