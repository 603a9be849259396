/*
 * Declares FoundPasswordActivity as an empty class with no members.
 */
package com.velrerel.sports.ui

class FoundPasswordActivity
