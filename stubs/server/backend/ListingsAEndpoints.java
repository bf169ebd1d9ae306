package backend;

/** The endpoints of Listings A (about us, around us, contact us, cars, real estate, menu). */
class ListingsAEndpoints {

    void register(final BackendServer server) {
    }
}
