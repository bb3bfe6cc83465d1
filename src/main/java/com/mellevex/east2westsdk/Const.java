/*
 * Plain data holders passed through Callback: GameItem carries an order id, a name and an index,
 * while GameUser and PackageGameItem have no fields.
 */
package com.mellevex.east2westsdk;

/** The SDK's data types. */
public class Const {
    public static class GameItem {
        public String cpOrderID;
        public String name;
        public String index;

        public GameItem(String cpOrderID, String name, String index) {
            this.cpOrderID = cpOrderID;
            this.name = name;
            this.index = index;
        }
    }

    public static class GameUser {
    }

    public static class PackageGameItem {
    }
}
