package backend;

/** The endpoints of Listings B (holiday calendar, essential numbers, FAQ, PDF, website links, messages, YouTube, gallery, events, forms). */
class ListingsBEndpoints {

    void register(final BackendServer server) {
    }
}
