package com.midevel.puzzle.maketen;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.utils.CCFormatter;

/**
 * A block on the board, drawn as ball_NN.png of its number: 0 the shadow, 1 to 9 plain numbers,
 * 11 to 13 bombs, 21 to 29 white blocks and 31 to 69 items.
 */
public class Block extends CCSprite {
	public enum BlockType {NUMBER, BOMB};

	public int number;
	public BlockType type;
	// True while the block falls. MainLayer clears it when the block lands.
	public boolean isActive = true;

	public Block(int number) {
		super(CCFormatter.format("ball_%02d.png", number));
		this.number = number;
		type = (number >= GameMap.E1 && number <= GameMap.E3)?BlockType.BOMB:BlockType.NUMBER;
	}
}
