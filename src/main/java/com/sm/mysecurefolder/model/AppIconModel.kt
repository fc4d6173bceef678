package com.sm.mysecurefolder.model

/**
 * One disguise icon: its drawable, whether it is the chosen one, and its launcher name.
 */
class AppIconModel(val icon: Int, var isSelected: Boolean?, val name: String)
