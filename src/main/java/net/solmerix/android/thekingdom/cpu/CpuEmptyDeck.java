/*
 * A CPU opponent whose deck starts empty; it moves up to ten randomly chosen deck cards into a
 * given hand, and its deck and faction loaders do nothing.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Mazzo;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuEmptyDeck extends Cpu {

	@Override
	public void caricamazzoavv() {

	}

	@Override
	public void caricafazione() {

	}

	@Override
	public void caricacarterandom(List<Carta> listamano) {

		Random numberGenerator = new Random();

		for (int i = 0; i < 10; i++) {

			// This check stops drawing once the deck runs out, so a deck of three cards yields
			// three cards, not ten.
			if (this.mazzo.listamazzo.size() > 0) {

				Carta cartaprendio = this.mazzo.listamazzo
						.get(numberGenerator
								.nextInt(this.mazzo.listamazzo.size()));
				listamano.add(cartaprendio);
				// Taking the card out of the deck keeps it from being drawn again.
				this.mazzo.listamazzo.remove(cartaprendio);
			}

		}
        KingdomUtils.logDebug("THEKINGDOM-CPULIV 1_1", "QUI CARICO CARTE CPULIV1 " + listamano.size());
	}

	public CpuEmptyDeck() {
		// The list starts empty, so drawing adds nothing until cards are put into it.
		this.mazzo=new Mazzo();
		this.mazzo.listamazzo=new ArrayList<Carta>();
	}

}
