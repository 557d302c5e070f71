/*
 * Wraps the main menu that Gson parses from the mainMenu JSON key; equality, hash and string form
 * all depend only on that menu.
 */
package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.menu2.SecondaryMenuJson
import com.google.gson.annotations.SerializedName

class JanusMenus {

    @SerializedName("mainMenu")
    var mainMenu: SecondaryMenuJson? = null
        /**
         * Other code can only read mainMenu; Gson fills it by reflection, and it stays null when
         * the key is absent.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is JanusMenus && mainMenu == other.mainMenu
    }

    override fun hashCode(): Int {
        return mainMenu?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "JanusMenus(" +
                "mainMenu=$mainMenu" +
                ")"
    }
}
