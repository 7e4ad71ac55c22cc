/*
 * Pairs a StateType with an optional message and integer tip; all three fields are mutable.
 */
package com.garremex.edgelessorder.basekotlin.state

 data class State(var state: StateType,var msg: String = "",var tip: Int = 0)
