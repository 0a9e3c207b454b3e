/*
 * The two ways a guide page turn can go, forward or back.
 */
package jp.co.telladex.themodelhouse;

enum Direction
{
	NEXT, PREVIOUS;
}
