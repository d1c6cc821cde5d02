/*
 * Keeps a shopping basket of purchased items, either plain products with selected modifiers or
 * combo products with their own children, parsed from two JSON arrays with Gson. The same
 * selectedProducts list drives every other operation. It is flattened into numbered parent/child
 * lines for a purchase request, serialized back into the two JSON strings, refreshed from a
 * Transaction by guid, pruned by guid, and turned into receipt name/price pairs. Building the
 * linked list writes line ids into the products themselves. Merging with a transaction replaces
 * the whole list with products that match its top-level lines.
 */
package com.talrero.parafaithhlibrary.product;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.talrero.parafaithhlibrary.framework.Utilities;
import com.talrero.parafaithhlibrary.product.category.ProductCategory;
import com.talrero.parafaithhlibrary.product.modifier.PurchasedModifierSet;
import com.talrero.parafaithhlibrary.transaction.Transaction;
import com.talrero.parafaithhlibrary.transaction.TransactionLine;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PurchasedProductList {
	/**
	 * Holds only top-level entries, with plain products and combos in one list. Modifiers and
	 * combo children live inside these objects, not here.
	 */
	private ArrayList<PurchasedProduct> selectedProducts;
	/**
	 * Created once in the constructor and reused by getConvertedGsonStrings, so serialization uses
	 * the same default Gson settings as parsing.
	 */
	Gson gson;
	
	/**
	 * Matched against the product name, not the type. Deposit lines are left out of the linked
	 * purchase list, and removeProduct pairs them with the adjacent card line.
	 */
	public static String CARD_DEPOSIT_PRODUCT = "Card Deposit";
	/**
	 * A card product of this type is the only kind whose purchase price is sent as a string in the
	 * linked list; every other line sends "0".
	 */
	public static String VARIABLECARD_PRODUCT_TYPE = "VARIABLECARD";
	/**
	 * Along with VARIABLECARD and CARDSALE, marks a card line whose Card Deposit line sits
	 * directly before it in the list.
	 */
	public static String NEW_CARD_PRODUCT_TYPE = "NEW";
	public static String CARD_SALE_PRODUCT_TYPE = "CARDSALE";
	
	/**
	 * Both arguments must be JSON arrays. A null or empty string makes Gson return null, and
	 * addAll then throws NullPointerException, so pass "[]" for an empty side.
	 */
	public PurchasedProductList(String products, String combos) {
		
		// The anonymous TypeToken subclasses keep the generic element type at runtime, so Gson
		// builds PurchasedProductWithModifier and PurchasedComboProduct objects rather than
		// untyped maps.
		Type PurchasedProductWithModifierType = new TypeToken<ArrayList<PurchasedProductWithModifier>>(){}.getType();
		Type PurchasedComboProductType = new TypeToken<ArrayList<PurchasedComboProduct>>(){}.getType();
		
		GsonBuilder builder = new GsonBuilder();
		gson = builder.create();
		
		ArrayList<PurchasedProductWithModifier> selectedProductsList = gson.fromJson(products, PurchasedProductWithModifierType);
		ArrayList<PurchasedComboProduct> selectedCombosList = gson.fromJson(combos, PurchasedComboProductType);
		
		// All plain products come first and all combos after them. Any interleaving between the
		// two inputs is lost.
		selectedProducts = new ArrayList<PurchasedProduct>();
		selectedProducts.addAll(selectedProductsList);
		selectedProducts.addAll(selectedCombosList);
	}
	
	/**
	 * Numbers every line depth-first from 0, and each struct points to its parent's id; top-level
	 * entries use parent -1. Example: combo A with fixed product B (modifier M) and selection C
	 * gives A=0/-1, B=1/0, M=2/1, C=3/0. Card products carry their own card number; every other
	 * line uses cardNumber. The assigned id is also written into each product through setLineId.
	 */
	public ArrayList<LinkedPurchaseProductStruct> getLinkedPurchaseProductList(String cardNumber) {
		int lineId = 0;
		ArrayList<LinkedPurchaseProductStruct> LinkedPurchaseProductsList = new ArrayList<LinkedPurchaseProductStruct>();
		int spIterator = 0;
		PurchasedProduct product;
		int parentLineId;
		
		while(spIterator < this.selectedProducts.size()) {
			// Reset for every top-level entry, so a top-level line always reports parent -1.
			parentLineId = -1;
			product = this.selectedProducts.get(spIterator);
			
			// Card Deposit entries produce no struct and consume no id, so the numbering stays
			// contiguous without them.
			if (product.getProductName().compareTo(CARD_DEPOSIT_PRODUCT) != 0) {
				product.setLineId(lineId);
				
				// The null check on the product type keeps compareTo from failing on untyped
				// products. Only VARIABLECARD lines pass their purchase price; all others pass
				// "0".
				LinkedPurchaseProductsList.add(new LinkedPurchaseProductStruct(
						lineId, 
						product.getProductId(), 
						product.getProductQuantity(), 
						parentLineId, 
						product.isCardProduct()?product.getProductPurchasedCardNumber():cardNumber, 
						product.getProductType() != null && product.getProductType().compareTo(VARIABLECARD_PRODUCT_TYPE) == 0?String.valueOf(product.getProductPurchasePrice()):"0",
						product.getGuid()));
				
				// From here on parentLineId is the id just given to this top-level entry, and
				// lineId is the next free id for its children.
				parentLineId = lineId; lineId++;
				
				if (product instanceof PurchasedProductWithModifier) {
					ArrayList<PurchasedModifierSet> modifierSetList = ((PurchasedProductWithModifier) product).getModifierSetList();
					int msIterator = 0;
					PurchasedProduct modifier;
					// A null modifier set list is treated the same as an empty one.
					while (modifierSetList != null && msIterator < modifierSetList.size()) {
						modifier = modifierSetList.get(msIterator).getSelectedModifier();
						modifier.setLineId(lineId);
						
						LinkedPurchaseProductsList.add(new LinkedPurchaseProductStruct(
								lineId, 
								modifier.getProductId(), 
								modifier.getProductQuantity(), 
								parentLineId, 
								cardNumber, 
								"0",
								modifier.getGuid()));
						lineId++;
						msIterator++;
					}
				}
				
				// Fixed combo products are numbered before the combo's selection list. Each
				// child's modifiers follow that child directly.
				if (product instanceof PurchasedComboProduct) {
					ArrayList<PurchasedProductWithModifier> comboPurchasedProducts = ((PurchasedComboProduct) product).getComboProducts();
					int ppIterator = 0;
					PurchasedProductWithModifier comboPurchasedProduct;
					int productLineId;
					
					while (comboPurchasedProducts != null && ppIterator < comboPurchasedProducts.size()) {
						comboPurchasedProduct = comboPurchasedProducts.get(ppIterator);
						// The child takes its id before its modifiers, so every modifier gets a
						// larger id than its parent.
						productLineId = lineId; lineId++;
						comboPurchasedProduct.setLineId(productLineId);
						
						// Combo children point to the combo's own line, parentLineId, and never to
						// each other.
						LinkedPurchaseProductsList.add(new LinkedPurchaseProductStruct(
								productLineId, 
								comboPurchasedProduct.getProductId(), 
								comboPurchasedProduct.getProductQuantity(), 
								parentLineId, 
								cardNumber, 
								"0",
								comboPurchasedProduct.getGuid()));
						
						ArrayList<PurchasedModifierSet> modifierSetList = comboPurchasedProduct.getModifierSetList();
						int msIterator = 0;
						PurchasedProduct modifier;
						while (modifierSetList != null && msIterator < modifierSetList.size()) {
							modifier = modifierSetList.get(msIterator).getSelectedModifier();
							modifier.setLineId(lineId);
							
							// Modifiers of a combo child use productLineId as parent, one level
							// below the combo.
							LinkedPurchaseProductsList.add(new LinkedPurchaseProductStruct(
									lineId, 
									modifier.getProductId(), 
									modifier.getProductQuantity(), 
									productLineId, 
									cardNumber, 
									"0",
									modifier.getGuid()));
							lineId++;
							msIterator++;
						}
						ppIterator++;
					}
					
					// Reads the same combo as product, fetched again from the list by index.
					ArrayList<PurchasedProductWithModifier> comboPurchasedCategoryProducts = ((PurchasedComboProduct) this.selectedProducts.get(spIterator)).getComboSelectionList();
					ppIterator = 0;
					PurchasedProductWithModifier comboPurchasedCategoryProduct;
					
					// Handled the same way as the fixed combo products: each selection takes the
					// next id, with its modifiers numbered right after it.
					while (comboPurchasedCategoryProducts != null && ppIterator < comboPurchasedCategoryProducts.size()) {
						comboPurchasedCategoryProduct = comboPurchasedCategoryProducts.get(ppIterator);
						productLineId = lineId; 
						lineId ++;
						comboPurchasedCategoryProduct.setLineId(productLineId);
						
						LinkedPurchaseProductsList.add(new LinkedPurchaseProductStruct(
								productLineId, 
								comboPurchasedCategoryProduct.getProductId(), 
								comboPurchasedCategoryProduct.getProductQuantity(), 
								parentLineId, 
								cardNumber, 
								"0",
								comboPurchasedCategoryProduct.getGuid()));
						
						ArrayList<PurchasedModifierSet> modifierSetList = comboPurchasedCategoryProduct.getModifierSetList();
						int msIterator = 0;
						PurchasedProduct modifier;
						while (modifierSetList != null && msIterator < modifierSetList.size()) {
							modifier = modifierSetList.get(msIterator).getSelectedModifier();
							modifier.setLineId(lineId);
							
							LinkedPurchaseProductsList.add(new LinkedPurchaseProductStruct(
									lineId, 
									modifier.getProductId(), 
									modifier.getProductQuantity(), 
									productLineId, 
									cardNumber, 
									"0",
									modifier.getGuid()));
							lineId++;
							msIterator++;
						}
						ppIterator++;
					}
				}				
			}
			spIterator++;
		}
		return LinkedPurchaseProductsList;
	}
	
	/**
	 * Splits the list back into the two-array format the constructor reads and returns {products,
	 * combos}. An empty side serializes as "[]". Entries of any other PurchasedProduct subclass
	 * are left out of both arrays.
	 */
	public String[] getConvertedGsonStrings() {
		ArrayList<PurchasedProductWithModifier> selectedProductsList = new ArrayList<PurchasedProductWithModifier>();
		ArrayList<PurchasedComboProduct> selectedCombosList = new ArrayList<PurchasedComboProduct>();
		
		for(int i = 0; i < this.selectedProducts.size(); i++) {
			if (selectedProducts.get(i) instanceof PurchasedProductWithModifier) {
				selectedProductsList.add((PurchasedProductWithModifier)selectedProducts.get(i));
			} else if (selectedProducts.get(i) instanceof PurchasedComboProduct) {
				selectedCombosList.add((PurchasedComboProduct)selectedProducts.get(i));
			}
		}
		String products = gson.toJson(selectedProductsList);
		String comboProducts = gson.toJson(selectedCombosList);
		return new String[] {products, comboProducts};
	}
	
	/**
	 * Counts top-level entries only, including Card Deposit lines. Modifiers and combo children
	 * are not counted.
	 */
	public int size() {
		return this.selectedProducts.size();
	}
	
	/**
	 * Finds the transaction line with the product's guid. If there is none, the product is
	 * returned untouched. Otherwise its id, name, price, tax and total are overwritten from that
	 * line, and each selected modifier with a matching line is updated the same way. Quantity is
	 * not copied.
	 */
	private PurchasedProductWithModifier mergeTrxLineWithProduct(PurchasedProductWithModifier purchasedProduct, Transaction transaction) throws PurchasedProductListException {
		try {
			TransactionLine purchasedProductTrxLine = transaction.getTrxLine(purchasedProduct.getGuid());
			
			if (purchasedProductTrxLine != null) {
				purchasedProduct.setProductId(purchasedProductTrxLine.getProductId());
				purchasedProduct.setProductName(purchasedProductTrxLine.getProductName());
				// The line's amounts are strings. A non-numeric or null value throws here, and the
				// catch below rewraps it.
				purchasedProduct.setProductPurchasePrice(Double.parseDouble(purchasedProductTrxLine.getPrice()));
				purchasedProduct.setProductPurchaseTax(Double.parseDouble(purchasedProductTrxLine.getTaxAmount()));
				purchasedProduct.setProductTotalAmount(Double.parseDouble(purchasedProductTrxLine.getTotalAmount()));
				
				ArrayList<PurchasedModifierSet> modifierSetList = purchasedProduct.getModifierSetList();
				int msIterator = 0;
				PurchasedProduct modifier;
				TransactionLine modifierTrxLine;
				while (modifierSetList != null && msIterator < modifierSetList.size()) {
					modifier = modifierSetList.get(msIterator).getSelectedModifier();
					modifierTrxLine = transaction.getTrxLine(modifier.getGuid());
					
					if (modifierTrxLine != null) {
						modifier.setProductId(modifierTrxLine.getProductId());
						modifier.setProductName(modifierTrxLine.getProductName());
						modifier.setProductPurchasePrice(Double.parseDouble(modifierTrxLine.getPrice()));
						modifier.setProductPurchaseTax(Double.parseDouble(modifierTrxLine.getTaxAmount()));
						modifier.setProductTotalAmount(Double.parseDouble(modifierTrxLine.getTotalAmount()));
					}
					msIterator++;
				}		
			}
			return purchasedProduct;
		} catch(Exception e) {
				throw new PurchasedProductListException(e.getMessage());
		}
	}
	
	/**
	 * Unlike the plain overload, the combo's own line is used without a null check. A combo with
	 * no matching transaction line therefore fails, and the failure surfaces as
	 * PurchasedProductListException.
	 */
	private PurchasedComboProduct mergeTrxLineWithProduct(PurchasedComboProduct comboProduct, Transaction transaction) throws PurchasedProductListException {
		try {
			TransactionLine comboProductTrxLine = transaction.getTrxLine(comboProduct.getGuid());
				
			comboProduct.setProductId(comboProductTrxLine.getProductId());
			comboProduct.setProductName(comboProductTrxLine.getProductName());
			comboProduct.setProductPurchasePrice(Double.parseDouble(comboProductTrxLine.getPrice()));
			comboProduct.setProductPurchaseTax(Double.parseDouble(comboProductTrxLine.getTaxAmount()));
			comboProduct.setProductTotalAmount(Double.parseDouble(comboProductTrxLine.getTotalAmount()));
			
			// Each fixed child and each selection is refreshed through the plain overload.
			// Children with no matching line keep their current values.
			for(int cpIterator = 0; comboProduct.getComboProducts() != null &&  cpIterator < comboProduct.getComboProducts().size(); cpIterator++) {
				mergeTrxLineWithProduct(comboProduct.getComboProducts().get(cpIterator), transaction);
			}
			
			for(int ccsIterator = 0; comboProduct.getComboSelectionList() != null && ccsIterator < comboProduct.getComboSelectionList().size(); ccsIterator++) {
				mergeTrxLineWithProduct(comboProduct.getComboSelectionList().get(ccsIterator), transaction);
			}
			
			return comboProduct;
			
		} catch(Exception e) {
		throw new PurchasedProductListException(e.getMessage());
		}
	}
	
	/**
	 * Rebuilds the list in transaction order from lines whose parent id is -1; children are
	 * reached through their parent's guid. A guid with no matching entry is dropped, and entries
	 * absent from the transaction disappear. The list is replaced only after every line succeeds,
	 * but products merged before an exception stay modified.
	 */
	public void mergeTrxLinesWithProducts(Transaction transaction) throws PurchasedProductListException {
		try {
			ArrayList<PurchasedProduct> updatedProducts = new ArrayList<PurchasedProduct>();
			TransactionLine trxLine;
			PurchasedProduct product;
			
			for(int tlIterator = 0; tlIterator < transaction.getTrxLineCount(); tlIterator++) {
				trxLine = transaction.getTrxLine(tlIterator);
				
				if (trxLine.getParentLineId() == -1) {
					// A line with an empty guid did not come from this list. It becomes a new
					// plain product built from the line alone.
					if (transaction.getTrxLine(tlIterator).getGuid().compareTo("") != 0) {
						product = this.get(transaction.getTrxLine(tlIterator).getGuid());
						
						if (product instanceof PurchasedProductWithModifier) {
							updatedProducts.add(mergeTrxLineWithProduct((PurchasedProductWithModifier)product, transaction));
						} else if (product instanceof PurchasedComboProduct) {
							updatedProducts.add(mergeTrxLineWithProduct((PurchasedComboProduct)product, transaction));
						}
					} else {
						// Unknown fields are filled with empty strings, a category of -1, and null
						// for the last argument. The line counts as a card product exactly when
						// its card number is non-empty.
						updatedProducts.add(new PurchasedProductWithModifier(
								trxLine.getProductId(), 
								trxLine.getProductName(), 
								"",
								"", 
								trxLine.getQuantity(), 
								Double.parseDouble(trxLine.getPrice()), 
								Double.parseDouble(trxLine.getTaxAmount()), 
								Double.parseDouble(trxLine.getTotalAmount()), 
								"", 
								new ProductCategory(-1, ""), 
								"",
								trxLine.getCardNumber().compareTo("") != 0,
								trxLine.getCardNumber(),
								null));
					}
				}			
			}
			// Swapping in the new list last means an exception thrown earlier leaves the old list
			// in place.
			this.selectedProducts = updatedProducts;
			
		} catch(Exception e) {
			throw new PurchasedProductListException(e.getMessage());
		}
	}
	
	/**
	 * A plain list index; an out-of-range value throws IndexOutOfBoundsException.
	 */
	public PurchasedProduct get(int index) {
		return this.selectedProducts.get(index);
	}
	
	/**
	 * Linear search for the first top-level entry with an equal guid. Modifiers and combo children
	 * are not searched, and null is returned when nothing matches.
	 */
	public PurchasedProduct get(String guid) {
		PurchasedProduct matchingProduct = null;
		
		for(int sPIterator = 0; matchingProduct == null && sPIterator < this.selectedProducts.size(); sPIterator++) {
			if (this.selectedProducts.get(sPIterator).getGuid().compareTo(guid) == 0) {
				matchingProduct = this.selectedProducts.get(sPIterator);
			}
		}
		return matchingProduct;
	}
	
	/**
	 * Removes the first element whose guid matches: a whole top-level entry, a combo child, or a
	 * modifier set entry. Top-level entries are checked in list order, and each one's inner lines
	 * are checked before moving on. A matching card line also takes its paired line with it. No
	 * match leaves everything unchanged.
	 */
	public void removeProduct(String removableLineGuid) {
		boolean isLineFound = false;		// to exit loop when line is found.
		
		// Removal happens inside the loop, but isLineFound ends it immediately, so the shifted
		// indices are never used.
		for(int spIterator = 0; spIterator < this.selectedProducts.size() && !isLineFound; spIterator++) {
			if (this.selectedProducts.get(spIterator) instanceof PurchasedProductWithModifier) {
				PurchasedProductWithModifier purchasedProduct = (PurchasedProductWithModifier) this.selectedProducts.get(spIterator);
				if (purchasedProduct.getGuid().compareTo(removableLineGuid) == 0) {
					if (purchasedProduct.isCardProduct) {
						PurchasedProductWithModifier relatedProductLine = null;
						
						// For these types, the Card Deposit line is expected in the list slot
						// directly before the card line.
						if (purchasedProduct.getProductType().compareTo(NEW_CARD_PRODUCT_TYPE) == 0 || purchasedProduct.getProductType().compareTo(VARIABLECARD_PRODUCT_TYPE) == 0 || purchasedProduct.getProductType().compareTo(CARD_SALE_PRODUCT_TYPE) == 0) {
							int cardDepositProductIndex = this.selectedProducts.indexOf(purchasedProduct) - 1;
							if (cardDepositProductIndex >= 0) {
								PurchasedProductWithModifier deletableProduct = (PurchasedProductWithModifier) this.selectedProducts.get(cardDepositProductIndex);
								
								if (deletableProduct.getProductName().compareTo(CARD_DEPOSIT_PRODUCT) == 0) {
									relatedProductLine = deletableProduct;
								}
							}
						} else if (purchasedProduct.getProductName().compareTo(CARD_DEPOSIT_PRODUCT) == 0) {
							// For a deposit the pairing runs the other way: the card line is
							// expected in the slot right after it.
							int correspondingNewCardProductIndex = this.selectedProducts.indexOf(purchasedProduct) + 1;
							if (correspondingNewCardProductIndex < this.selectedProducts.size() && this.selectedProducts.get(correspondingNewCardProductIndex) instanceof PurchasedProductWithModifier) {
								relatedProductLine = (PurchasedProductWithModifier) this.selectedProducts.get(correspondingNewCardProductIndex);
							}
						}
						
						// The pair is removed only when both lines carry the same purchased card
						// number. Otherwise only the requested line goes.
						if (relatedProductLine != null && purchasedProduct.getProductPurchasedCardNumber().equals(relatedProductLine.getProductPurchasedCardNumber())) {
								this.selectedProducts.remove(relatedProductLine);
						}
					}
					// Removes by object rather than by index. This is why the related line can be
					// removed first without shifting the target out of place.
					this.selectedProducts.remove(purchasedProduct);
					isLineFound = true;
				} else {
					ArrayList<PurchasedModifierSet> modifierSetList = purchasedProduct.getModifierSetList();
					for(int mSetIterator = 0; modifierSetList != null && !isLineFound && mSetIterator < modifierSetList.size(); mSetIterator++) {
						if (modifierSetList.get(mSetIterator).getSelectedModifier().getGuid().compareTo(removableLineGuid) == 0) {
							// Drops the whole modifier set entry from the product's own list, so
							// the product keeps its place without that modifier.
							modifierSetList.remove(modifierSetList.get(mSetIterator));
							isLineFound = true;
						}
					}
				}
			} else if (this.selectedProducts.get(spIterator) instanceof PurchasedComboProduct) {
				PurchasedComboProduct purchasedComboProduct = (PurchasedComboProduct) this.selectedProducts.get(spIterator);
				
				if (purchasedComboProduct.getGuid().compareTo(removableLineGuid) == 0) {
					// Removing a combo removes all its fixed products, selections and their
					// modifiers with it.
					this.selectedProducts.remove(purchasedComboProduct);
					isLineFound = true;
				} else {
					ArrayList<PurchasedProductWithModifier> comboProducts = purchasedComboProduct.getComboProducts();
					ArrayList<PurchasedProductWithModifier> comboCategorySelections = purchasedComboProduct.getComboSelectionList();
					PurchasedProductWithModifier purchasedProduct;

					// Fixed combo products and their modifiers are searched before the selection
					// list. The selection loop is skipped once a match is found here.
					for(int cpIterator = 0; comboProducts != null && !isLineFound && cpIterator < comboProducts.size(); cpIterator++) {
						purchasedProduct = comboProducts.get(cpIterator);
						if (purchasedProduct.getGuid().compareTo(removableLineGuid) == 0) {
							comboProducts.remove(purchasedProduct);
							isLineFound = true;
						} else {
							ArrayList<PurchasedModifierSet> modifierSetList = purchasedProduct.getModifierSetList();
							for(int mSetIterator = 0; modifierSetList != null && !isLineFound && mSetIterator < modifierSetList.size(); mSetIterator++) {
								if (modifierSetList.get(mSetIterator).getSelectedModifier().getGuid().compareTo(removableLineGuid) == 0) {
									modifierSetList.remove(modifierSetList.get(mSetIterator));
									isLineFound = true;
								}						
							}
						}
					}
					
					for(int ccsIterator = 0; comboCategorySelections != null && !isLineFound && ccsIterator < comboCategorySelections.size(); ccsIterator++) {
						purchasedProduct = comboCategorySelections.get(ccsIterator);
						if (purchasedProduct.getGuid().compareTo(removableLineGuid) == 0) {
							comboCategorySelections.remove(purchasedProduct);
							isLineFound = true;
						} else {
							ArrayList<PurchasedModifierSet> modifierSetList = purchasedProduct.getModifierSetList();
							for(int mSetIterator = 0; modifierSetList != null && !isLineFound && mSetIterator < modifierSetList.size(); mSetIterator++) {
								if (modifierSetList.get(mSetIterator).getSelectedModifier().getGuid().compareTo(removableLineGuid) == 0) {
									modifierSetList.remove(modifierSetList.get(mSetIterator));
									isLineFound = true;
								}						
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Produces one name/price pair per line, in the same depth-first order as the linked list, but
	 * Card Deposit lines are included here. Example: combo "Meal" with child "Burger" carrying
	 * modifier "Cheese" yields "Meal", "-Burger", "--Cheese".
	 */
	public ArrayList<NameValuePair> getReceiptLines() {
		ArrayList<NameValuePair> receiptLines = new ArrayList<NameValuePair>();
		
		for(int spIterator = 0; spIterator < this.selectedProducts.size(); spIterator++) {
			PurchasedProduct product = this.selectedProducts.get(spIterator);
			// Every line shows its purchase price, not its tax or total amount, formatted with the
			// same arguments throughout.
			receiptLines.add(new BasicNameValuePair(product.getProductName(), Utilities.convertDoubleToLocalNumberFormat(product.getProductPurchasePrice(), 2, -1)));
	
			if (product instanceof PurchasedProductWithModifier) {
				ArrayList<PurchasedModifierSet> modifierSetList = ((PurchasedProductWithModifier) product).getModifierSetList();
				for(int mSetIterator = 0; modifierSetList != null && mSetIterator < modifierSetList.size(); mSetIterator++) {
					PurchasedProduct modifier = modifierSetList.get(mSetIterator).getSelectedModifier();
					// A modifier of a plain product gets one dash, because it sits one level below
					// its product.
					receiptLines.add(new BasicNameValuePair("-" + modifier.getProductName(), Utilities.convertDoubleToLocalNumberFormat(modifier.getProductPurchasePrice(), 2, -1)));
				}
			}
			
			if (product instanceof PurchasedComboProduct) {
				ArrayList<PurchasedProductWithModifier> comboPurchasedProducts = ((PurchasedComboProduct) product).getComboProducts();
				PurchasedProductWithModifier comboPurchasedProduct;
				int ppIterator = 0;

				while (comboPurchasedProducts != null && ppIterator < comboPurchasedProducts.size()) {
					comboPurchasedProduct = comboPurchasedProducts.get(ppIterator);
					receiptLines.add(new BasicNameValuePair("-" + comboPurchasedProduct.getProductName(), Utilities.convertDoubleToLocalNumberFormat(comboPurchasedProduct.getProductPurchasePrice(), 2, -1)));
					
					ArrayList<PurchasedModifierSet> modifierSetList = comboPurchasedProduct.getModifierSetList();
					int msIterator = 0;
					PurchasedProduct modifier;
					while (modifierSetList != null && msIterator < modifierSetList.size()) {
						modifier = modifierSetList.get(msIterator).getSelectedModifier();
						// Modifiers of combo children get two dashes, because they sit two levels
						// below the combo line.
						receiptLines.add(new BasicNameValuePair("--" + modifier.getProductName(), Utilities.convertDoubleToLocalNumberFormat(modifier.getProductPurchasePrice(), 2, -1)));
						msIterator++;
					}
					ppIterator++;
				}
				
				// The selection list is read from the same combo as product and prints exactly
				// like the fixed combo products.
				ArrayList<PurchasedProductWithModifier> comboPurchasedCategoryProducts = ((PurchasedComboProduct) this.selectedProducts.get(spIterator)).getComboSelectionList();
				ppIterator = 0;
				PurchasedProductWithModifier comboPurchasedCategoryProduct;
				
				while (comboPurchasedCategoryProducts != null && ppIterator < comboPurchasedCategoryProducts.size()) {
					comboPurchasedCategoryProduct = comboPurchasedCategoryProducts.get(ppIterator);
					receiptLines.add(new BasicNameValuePair("-" + comboPurchasedCategoryProduct.getProductName(), Utilities.convertDoubleToLocalNumberFormat(comboPurchasedCategoryProduct.getProductPurchasePrice(), 2, -1)));
					
					ArrayList<PurchasedModifierSet> modifierSetList = comboPurchasedCategoryProduct.getModifierSetList();
					int msIterator = 0;
					PurchasedProduct modifier;
					while (modifierSetList != null && msIterator < modifierSetList.size()) {
						modifier = modifierSetList.get(msIterator).getSelectedModifier();
						receiptLines.add(new BasicNameValuePair("--" + modifier.getProductName(), Utilities.convertDoubleToLocalNumberFormat(modifier.getProductPurchasePrice(), 2, -1)));
						msIterator++;
					}
					ppIterator++;
				}
			}		
		}
		return receiptLines;
	}
	
	/**
	 * Thrown by the merge methods in place of any underlying exception, carrying only that
	 * exception's message.
	 */
	public static class PurchasedProductListException extends Exception {
		private static final long serialVersionUID = 1L;
		
		public PurchasedProductListException() {
			super();
		}
		
		public PurchasedProductListException(String excepMessage) {
			super(excepMessage);
		}

	}

}
