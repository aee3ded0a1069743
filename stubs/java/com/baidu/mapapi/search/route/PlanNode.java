/* Stands in for Baidu map's PlanNode (a route search SDK, not served by any registry): a route end. */
package com.baidu.mapapi.search.route;

public final class PlanNode {
}
