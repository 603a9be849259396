/*
 * Login screen contract: progress display, navigation to home, registration or password reset, and
 * an error state.
 */
package com.velrerel.sports.view

interface LoginView {
    fun showProgress()
    fun hideProgress()
    fun navigateToHome()
    fun navigateToRegister()
    fun navigateToResetPassword()
    fun showError()
}
