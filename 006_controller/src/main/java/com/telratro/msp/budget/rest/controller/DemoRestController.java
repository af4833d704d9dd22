/*
 * Declares an empty controller class with no mappings or members.
 */
package com.telratro.msp.budget.rest.controller;

public class DemoRestController {
}
