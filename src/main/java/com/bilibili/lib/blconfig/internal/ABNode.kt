/*
 * Turns one A/B node into a boolean evaluator for the current user. A uid found in the node's
 * blacklist gets a constant-false result. Otherwise the evaluator is false if any black tree
 * fires. Failing that, it is true for uids in the global or node whitelist, and the main tree
 * decides the rest.
 */
package com.bilibili.lib.blconfig.internal

import com.google.gson.annotations.SerializedName

data class ABNode(
    @SerializedName("n")
    val name: String,
    @SerializedName("tree")
    val tree: DecisionTree,
    @SerializedName("wl")
    val whitelist: String?,
    @SerializedName("bl")
    val blacklist: String?,
    @SerializedName("black_tree")
    val blackTree: List<DecisionTree>?
) {


    fun toFunction(globalWhite: Set<String>): () -> Boolean {
        if (blacklist != null) {
            // With no uid set, the user counts as not blacklisted.
            val inBlack = CommonContext.uid?.let { blacklist.split(',').contains(it.toString()) } ?: false
            if (inBlack) {
                return DecisionTree.ALWAYS_FALSE
            }
        }

        val blacks = blackTree?.map { it.asFunc } ?: emptyList()
        val node = this
        return object : () -> Boolean {
            val blackFunc = {
                blacks.any { it() }
            }

            /**
             * This is computed once, when the function is built, so later uid changes are not
             * seen.
             */
            val inWhite = CommonContext.uid?.toString()?.let { uid ->
                globalWhite.contains(uid) || (node.whitelist?.split(',')?.contains(uid) == true)
            } ?: false

            /**
             * The tree function is built only on first need, so a whitelisted user never builds
             * it.
             */
            val whiteFunc by lazy {
                node.tree.asFunc
            }

            override fun invoke(): Boolean {
                return try {
                    !blackFunc() && (inWhite || whiteFunc())
                } catch (e: RuntimeException) {
                    CommonContext.logger.w("Illegal", e)
                    false
                }
            }
        }
    }
}
