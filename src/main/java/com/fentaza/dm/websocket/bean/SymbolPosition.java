package com.fentaza.dm.websocket.bean;

/**
 * A position with its symbol, for the position list.
 */
public class SymbolPosition {
    private Position position;
    private GroupSymbol groupSymbol;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public GroupSymbol getGroupSymbol() {
        return groupSymbol;
    }

    public void setGroupSymbol(GroupSymbol groupSymbol) {
        this.groupSymbol = groupSymbol;
    }
}
