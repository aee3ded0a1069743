package server;

/** Driver community and the driver park: feed, posts, themes, friends, news. */
final class CommunityRoutes {

    static void register() {
    }
}
