/*
 * Callbacks marking when registration starts, ends and finishes.
 */
package com.velrerel.sports.view

interface InputPasswordView {
    fun startRegister()
    fun endRegister()
    fun registerFinish()
}
