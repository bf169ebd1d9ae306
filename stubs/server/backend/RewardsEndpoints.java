package backend;

/** The endpoints of loyalty, QR rewards and check-in. */
class RewardsEndpoints {

    void register(final BackendServer server) {
    }
}
