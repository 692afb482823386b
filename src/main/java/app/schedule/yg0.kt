package app.schedule

/**
 * Adds nothing of its own and forwards head, length and pool straight to mg0.
 */
abstract class yg0(head: gh0, length: Long, pool: hi0<gh0>) :
    mg0(head, length, pool)
