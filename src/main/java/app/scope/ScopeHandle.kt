package app.scope

/** A holder of state that lives as long as the session's scope (the shop cache coordinator is one). */
interface ScopeHandle
