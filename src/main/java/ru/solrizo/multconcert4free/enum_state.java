package ru.solrizo.multconcert4free;

// Current state machine state
enum enum_state {
    /**
     * Idle state with no play action pending.
     */
    t_empty,
    t_onClickPlayAll,
    t_onClickPlaySelected,
    t_onPlayComplete,
    t_onPlayNext,
    t_onPlayPrev
}
